package app.proxy2;

/**
 * 标记接口
 */
public interface PluginMarker {
}
