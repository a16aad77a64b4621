// Stands in for the obfuscated support-v4 FragmentPagerAdapter: hands on to the served one.
package android.support.v4.app;

public abstract class t extends FragmentPagerAdapter {
    public t(FragmentManager fm) {
        super(fm);
    }
}
