/*
 * Empty Kotlin class with no properties or functions.
 */
package requests

class HandlerRequest
