package app.httpapi;

import app.data.AuthRequest;
import app.data.ResultModel;

import okhttp3.Response;

import font.model.FontUrlResponse;

import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.POST;

public interface OrderApi {
    /**
     * Creating an order returns FontUrlResponse. Querying it returns the raw HTTP response.
     */
    @POST("/store/order/addtradeorder")
    FontUrlResponse addTradeOrder(@Body AuthRequest request);
    @POST("/store/order/query")
    Response queryOrder(@Body AuthRequest request);
    /**
     * The path uses mixed case. Keep it exactly as written.
     */
    @POST("/store/order/insertPayRecord")
    ResultModel insertPayRecord(@Body AuthRequest request);

}
