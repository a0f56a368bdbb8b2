/*
 * Declares Retrofit calls that search spare parts by type, section and query text. The v2 endpoint
 * returns an ApiResponse wrapper instead of a bare list.
 */
package com.obronex.appinnovators.turbotool.data;

import com.obronex.appinnovators.turbotool.data.models.ApiResponse;
import com.obronex.appinnovators.turbotool.data.models.SparePart;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TurbotoolRESTInterface {
    /**
     * Retrofit URL-encodes the path values, so a query with spaces or slashes stays in one path
     * segment.
     */
    @GET("/api/search/type/{type}/section/{section}/query/{query}")
    Call<List<SparePart>> searchSpareParts(@Path("type") String type, @Path("section") String section, @Path("query") String query);

    @GET("/api/v2/search/type/{type}/section/{section}/query/{query}")
    Call<ApiResponse> searchSpareParts2(@Path("type") String type, @Path("section") String section, @Path("query") String query);
}
