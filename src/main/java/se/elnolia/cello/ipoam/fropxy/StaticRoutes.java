package se.elnolia.cello.ipoam.fropxy;

import se.elnolia.cello.ipoam.mom.StructStaticRoute;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;

/**
 * The staticRoutes attribute between the MO's struct array and the FRO's array parameter. A null
 * array is an empty list.
 */
public class StaticRoutes {

    private final Struct[] routes;

    public StaticRoutes(ArrayParameter parameter) throws MoAccessException {
        this(StaticRoute.toStructs(parameter, StructStaticRoute.ELEMENT_NAMES));
    }

    public StaticRoutes(Struct[] routes) {
        this.routes = routes == null ? new Struct[0] : routes;
    }

    public Struct[] toStructArray() {
        return routes;
    }

    public ArrayParameter toParameter() throws MoAccessException {
        ArrayParameter parameter = new ArrayParameter("staticRoutes");
        for (int i = 0; i < routes.length; i++) {
            parameter.add(new StaticRoute(routes[i], "staticRoute").toParameter());
        }
        return parameter;
    }
}
