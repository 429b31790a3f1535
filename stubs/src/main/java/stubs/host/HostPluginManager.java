// Stand-in for the Bukkit server's plugin manager (part of the console host): plugins by name, events to their handlers.
package stubs.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Keeps plugins by name and passes each event to the registered handlers whose parameter accepts
 * it.
 */
public class HostPluginManager implements PluginManager {
	private static final class Handler {
		final Listener listener;
		final Method method;
		final Plugin plugin;

		Handler(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Collection<Plugin> getPlugins() {
		return plugins.values();
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Priority and ignoreCancelled are ignored: handlers run in registration order and see
	 * cancelled events, unlike Bukkit.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(listener, method, plugin));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event "
						+ event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
