/*
 * Empty marker implemented by BaseActivity, BaseAppCompatActivity and BaseFragment.
 */
package app.ui.base2;

public interface PageView {


}
