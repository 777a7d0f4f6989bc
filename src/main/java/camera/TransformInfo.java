/*
 * Empty value type that InfoDispatch delivers to info listeners.
 */
package camera;

public final class TransformInfo {
}
