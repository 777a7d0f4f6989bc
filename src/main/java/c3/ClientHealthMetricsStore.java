/*
 * Method-free interface implemented by SQLiteEventStore.
 */
package c3;

public interface ClientHealthMetricsStore {}
