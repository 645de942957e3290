/*
 * Declares a single method that takes a boolean flag to set the locked state.
 */
package school.com.newdelhi2015.Helper;

public interface DrawerLocker {

    void setDrawerLocked(boolean flag);

}
