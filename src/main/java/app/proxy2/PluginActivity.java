/*
 * Adds to the delegate callbacks the resource, inflater, class-loader and asset getters a delegate
 * must expose; ProxyActivity answers each one from its host.
 */
package app.proxy2;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MenuInflater;

import androidx.fragment.app.FragmentActivity;

public interface PluginActivity extends ActivityHandler {
    /**
     * 获取上下文
     */
    @Override
    void attach(FragmentActivity arg);

    Resources getResources();

    LayoutInflater getLayoutInflater();

    MenuInflater getMenuInflater();

    ClassLoader getClassLoader();

    AssetManager getAssets();
}
