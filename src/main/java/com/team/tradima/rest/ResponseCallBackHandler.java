/*
 * Single callback through which a typed ResponseHandler reaches the caller.
 */
package com.team.tradima.rest;

public interface ResponseCallBackHandler<T>{
     void returnResponse(ResponseHandler<T> responseHandler);
}
