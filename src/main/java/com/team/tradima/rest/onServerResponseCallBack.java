/*
 * Receives the ResponseHandler that RestParser.getRequestToServer produces for each request.
 */
package com.team.tradima.rest;

public interface onServerResponseCallBack<T> {

    void onServerResponse(final ResponseHandler<T> responseHandler);

}
