// Stand-in for com.directions.route's RouteException (not served): why a route could not be made.
package com.directions.route;

public class RouteException extends Exception {
    public RouteException(String message) {
        super(message);
    }
}
