/*
 * Callback interface with one method taking a y.m0_2 value.
 */
package f5;

public interface InfoCallback {
    void onInfo(y.m0_2 info);
}
