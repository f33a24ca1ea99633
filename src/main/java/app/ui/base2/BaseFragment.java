/*
 * Fragment base that creates its Presenter and captures the host activity as context in
 * onCreateView, then in onViewCreated runs initView and starts the presenter. onDestroyView stops,
 * clears and drops the presenter, so a fragment coming back from the back stack gets a new one on
 * its next onCreateView.
 */
package app.ui.base2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment<VM extends Presenter> extends Fragment implements PageView {

    public String tag = getClass().getSimpleName();

    public VM viewModel;

    public Context context;

    /**
     * Reads from getView, so it works only between onCreateView returning and onDestroyView;
     * outside that window getView is null and this throws.
     */
    public <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = createViewModel();
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
    }

    public abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public abstract void initView();

    public abstract VM createViewModel();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        if (viewModel != null) {
            viewModel.onCreate();
            viewModel.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel.clear();
            if (viewModel.context != null) {
                viewModel.context = null;
            }
            if (viewModel.fragment != null) {
                viewModel.fragment = null;
            }
            viewModel = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
