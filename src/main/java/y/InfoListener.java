/*
 * Callback that receives a value of type m0_2.
 */
package y;

public interface InfoListener {
    void onInfo(m0_2 info);
}
