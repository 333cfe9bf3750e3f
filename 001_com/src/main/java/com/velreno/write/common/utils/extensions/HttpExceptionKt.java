package com.velreno.write.common.utils.extensions;

import com.velreno.write.common.network.ServerResponse;
import com.velreno.write.common.utils.gson.GsonKt;

import com.google.gson.reflect.TypeToken;

import kotlin.Metadata;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;
import okio.BufferedSource;

import retrofit2.HttpException;
import retrofit2.Response;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\"\n\0\n\u0002\u0010\b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\"\u0015\u0010\0\u001a\u00020\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004\"\u0015\u0010\u0005\u001a\u00020\u0006*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\b\"\u001b\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\n*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\r\u00a8\u0006\u000e"},
        d2 = {"errorCode", "", "Lretrofit2/HttpException;", "getErrorCode", "(Lretrofit2/HttpException;)I", "errorMsg", "", "getErrorMsg", "(Lretrofit2/HttpException;)Ljava/lang/String;", "errorResponse", "Lcom/velreno/write/common/network/ServerResponse;", "", "getErrorResponse", "(Lretrofit2/HttpException;)Lcom/velreno/write/common/network/ServerResponse;", "common_release"}
)
public final class HttpExceptionKt {
   public static final int getErrorCode(HttpException $this$errorCode) throws IOException {
      Intrinsics.checkParameterIsNotNull($this$errorCode, "$this$errorCode");
      String errorJson = "{}";
      Response response = $this$errorCode.response();
      if (response != null) {
         ResponseBody body = response.errorBody();
         if (body != null) {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            String bodyString = source.buffer().clone().readUtf8();
            if (bodyString != null) {
               errorJson = bodyString;
            }
         }
      }

      int errorCode;
      try {
         Integer code = ((ServerResponse)GsonKt.getGson().fromJson(errorJson, (new TypeToken<ServerResponse<Object>>() {
         }).getType())).getCode();
         errorCode = code != null ? code : $this$errorCode.code();
      } catch (Exception e) {
         errorCode = $this$errorCode.code();
      }

      return errorCode;
   }

   public static final String getErrorMsg(HttpException $this$errorMsg) throws IOException {
      Intrinsics.checkParameterIsNotNull($this$errorMsg, "$this$errorMsg");
      String errorJson = "{}";
      Response response = $this$errorMsg.response();
      if (response != null) {
         ResponseBody body = response.errorBody();
         if (body != null) {
            String bodyString = body.string();
            if (bodyString != null) {
               errorJson = bodyString;
            }
         }
      }

      Response currentResponse = $this$errorMsg.response();
      Object successBody = currentResponse != null ? currentResponse.body() : null;

      String msg;
      try {
         msg = ((ServerResponse)GsonKt.getGson().fromJson(errorJson, (new TypeToken<ServerResponse<Object>>() {
         }).getType())).getMsg();
         if (msg == null) {
            msg = $this$errorMsg.message();
            Intrinsics.checkExpressionValueIsNotNull(msg, "this.message()");
         }
      } catch (Exception e) {
         msg = $this$errorMsg.message();
         Intrinsics.checkExpressionValueIsNotNull(msg, "this.message()");
      }

      return msg;
   }

   public static final ServerResponse<Object> getErrorResponse(HttpException $this$errorResponse) {
      Intrinsics.checkParameterIsNotNull($this$errorResponse, "$this$errorResponse");
      Response<?> response = $this$errorResponse.response();
      String errorJson = null;
      ResponseBody errorBody;
      if (response != null) {
         errorBody = response.errorBody();
      } else {
         errorBody = null;
      }

      if (errorBody != null) {
         InputStream stream = errorBody.byteStream();
         if (stream != null) {
            byte[] bytes = ByteStreamsKt.readBytes(stream);
            if (bytes != null) {
               Charset charset = Charsets.UTF_8;
               errorJson = new String(bytes, charset);
            }
         }
      }

      ServerResponse serverResponse;
      try {
         Object parsed = GsonKt.getGson().fromJson(errorJson, (new TypeToken<ServerResponse<Object>>() {
         }).getType());
         Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson<ServerResp\u2026Response<Any>>() {}.type)");
         serverResponse = (ServerResponse)parsed;
      } catch (Exception e) {
         serverResponse = new ServerResponse<>(Integer.valueOf($this$errorResponse.code()), "未知错误", null);
      }

      return serverResponse;
   }
}
