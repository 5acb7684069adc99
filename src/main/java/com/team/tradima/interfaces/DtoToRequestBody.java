package com.team.tradima.interfaces;

import okhttp3.MultipartBody;

/**
 * The interface Dto to request body.
 */
public interface DtoToRequestBody
{
    /**
     * Gets multi part request body.
     *
     * @return the multi part request body
     */
    MultipartBody.Builder getMultiPartRequestBody();
}
