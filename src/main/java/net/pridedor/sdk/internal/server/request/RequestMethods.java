/*
 * HTTP methods; RequestTask sends each constant's name as the request method.
 */
package net.pridedor.sdk.internal.server.request;

public enum RequestMethods {
    DEPRECATED_GET_OR_POST,
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH
}
