// Stand-in for Bukkit's ServicesManager: one provider per service class.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	public final Map<Class<?>, Object> providers = new HashMap<>();

	public <T> T load(Class<T> service) {
		return service.cast(providers.get(service));
	}
}
