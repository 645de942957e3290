/*
 * Declares one callback that hands over a data object together with an Exception.
 */
package school.com.newdelhi2015.Helper;

public interface dataEventListner {
    public void onDataEvent(Object data, Exception e);
}
