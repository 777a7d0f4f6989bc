/*
 * Empty base class that TrackInfo carries as its parameters.
 */
package Z0;

public class Parameters {}
