/*
 * Handler type that declares no members of its own.
 */
package workers

class DefaultHandler
