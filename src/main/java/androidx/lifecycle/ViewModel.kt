/*
 * Empty class with no members or behaviour of its own.
 */
package androidx.lifecycle

class ViewModel
