package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页卡需要时才把 Fragment 添加到 FragmentManager
 */
public class FragmentPageAdapter extends PagerAdapter {

    /**
     * Holds every page in order, and a position passed in must be a valid index into this list.
     */
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    public FragmentPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Adds the fragment only on first use. Later calls skip the add and only reattach
     * f.getView() to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment f = fragments.get(position);

        if (!f.isAdded()) { // 如果Fragment还没有add

            // 开启一个事务，通过调用beginTransaction方法开启。
            FragmentTransaction ft = fragmentManager.beginTransaction();

            /*
             * 向容器内加入Fragment，一般使用add或replace方法实现，
             * 需要传入容器的id和Fragment的实例。
             * 添加进来的的Fragment的实例的生命周期将依附于包含它的Activity。
             */
            ft.add(f, f.getClass().getSimpleName());

            /*
             * 使用事务进行增加或移除或替换Fragment，一定要调用commit()来确认，
             * 实在UI线程的looper添加commit请求。
             */
            ft.commit();

            // 立即执行挂起的事务
            fragmentManager.executePendingTransactions();
        }

        // addView throws if the child already has a parent, so f.getView() is attached only
        // while it is detached.
        if (f.getView().getParent() == null) {
            container.addView(f.getView());//添加页卡
        }

        return f.getView();
    }

    /**
     * Only the view is removed and the fragment stays added, so the next call for this position
     * skips the add branch.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The object handed out above is f.getView() itself, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
