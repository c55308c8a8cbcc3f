/*
 * Stand-in backend (stubs/server): a request the server refuses. It is answered as
 * {"success": false, "info": message}, the form both APIs read.
 */
package com.welleno.stubserver;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    ApiError(String info) {
        super(info);
    }
}
