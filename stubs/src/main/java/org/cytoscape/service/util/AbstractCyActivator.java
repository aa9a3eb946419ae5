/*
 * Stand-in for the Cytoscape 3 API type of the same name (the real one cannot be had here): only
 * the members ANAT calls or must implement, with the real names and signatures.
 */
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

public abstract class AbstractCyActivator implements BundleActivator {

    private final List<ServiceRegistration<?>> registrations = new ArrayList<ServiceRegistration<?>>();

    protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
        return getService(bc, serviceClass, null);
    }

    /**
     * Takes the first matching reference and throws at once when none is registered yet, whereas
     * Cytoscape's own version waits a while for the service to appear before giving up.
     */
    protected <S> S getService(BundleContext bc, Class<S> serviceClass, String additionalFilter) {
        try {
            for (ServiceReference<S> ref : bc.getServiceReferences(serviceClass, additionalFilter)) {
                return bc.getService(ref);
            }
        } catch (InvalidSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        throw new RuntimeException("Could not find service " + serviceClass.getName()
                + (additionalFilter == null ? "" : " " + additionalFilter));
    }

    /** Registers the object under every interface that its class and superclasses implement. */
    protected final void registerAllServices(BundleContext bc, Object service, Properties props) {
        Set<String> names = new LinkedHashSet<String>();
        for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
            addInterfaces(c, names);
        }
        Dictionary<String, Object> dict = new Hashtable<String, Object>();
        for (String key : props.stringPropertyNames()) {
            dict.put(key, props.getProperty(key));
        }
        registrations.add(bc.registerService(names.toArray(new String[0]), service, dict));
    }

    private static void addInterfaces(Class<?> c, Set<String> names) {
        for (Class<?> i : c.getInterfaces()) {
            names.add(i.getName());
            addInterfaces(i, names);
        }
    }

    @Override
    public void stop(BundleContext bc) {
        for (ServiceRegistration<?> reg : registrations) {
            reg.unregister();
        }
        registrations.clear();
    }
}
