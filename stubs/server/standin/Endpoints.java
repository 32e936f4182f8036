// Stand-in for the app's backend, which can't be had: how each group of endpoints registers its routes.
package standin;

/**
 * A group of stand-in endpoints. One class per group implements this and adds
 * its class name to StandInServer.ENDPOINT_CLASSES; register() calls s.route(path, handler)
 * for each path it answers.
 */
public interface Endpoints {
	void register(StandInServer s);
}
