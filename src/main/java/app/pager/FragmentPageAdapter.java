package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.j.a.h;
import b.j.a.i;
import b.j.a.n;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页卡需要时才把 Fragment 添加到 FragmentManager
 */
public class FragmentPageAdapter extends b.t.a.a_2 {

    /**
     * Holds every page in order, and a position passed in must be a valid index into this list.
     */
    public List<Fragment> fragments;
    public h fragmentManager;

    public FragmentPageAdapter(h fragmentManager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Adds the fragment only on first use. Later calls skip the add and only reattach f.J to the
     * container.
     */
    @Override
    public Object a(ViewGroup container, int position) {

        Fragment f = fragments.get(position);

        if (!f.isAdded()) { // 如果Fragment还没有add

            // 开启一个事务，通过调用beginTransaction方法开启。
            n ft = fragmentManager.a();

            /*
             * 向容器内加入Fragment，一般使用add或replace方法实现，
             * 需要传入容器的id和Fragment的实例。
             * 添加进来的的Fragment的实例的生命周期将依附于包含它的Activity。
             */
            ft.a(0, f, f.getClass().getSimpleName(), 1);

            /*
             * 使用事务进行增加或移除或替换Fragment，一定要调用commit()来确认，
             * 实在UI线程的looper添加commit请求。
             */
            ft.a();

            // 立即执行挂起的事务
            i fragmentManagerImpl = (i) fragmentManager;
            fragmentManagerImpl.o();
            fragmentManagerImpl.p();
        }

        // addView throws if the child already has a parent, so f.J is attached only while it is
        // detached.
        if (f.J.getParent() == null) {
            container.addView(f.J);//添加页卡
        }

        return f.J;
    }

    /**
     * Only the view is removed and the fragment stays added, so the next call for this position
     * skips the add branch.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView(fragments.get(position).J);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    /**
     * The object handed out above is f.J itself, so identity is the match.
     */
    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }
}
