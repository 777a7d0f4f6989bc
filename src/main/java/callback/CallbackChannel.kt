/*
 * Gives channels.NamedChannel a second name in this package.
 */
package callback

typealias CallbackChannel = channels.NamedChannel
