// Stand-in for the j2w.team framework (absent): synchronous JSON HTTP calls from annotated interfaces.
package j2w.team.modules.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import j2w.team.common.log.L;
import j2w.team.modules.http.annotations.Body;
import j2w.team.modules.http.annotations.GET;
import j2w.team.modules.http.annotations.POST;
import j2w.team.modules.http.annotations.Query;
import j2w.team.mvp.model.J2WBaseModel;
import j2w.team.mvp.presenter.J2WHelper;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class J2WRestAdapter {

	/** System property that, when set, replaces every endpoint the app gives. */
	public static final String ENDPOINT_PROPERTY = "api.endpoint";

	private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

	private final String endpoint;

	private final J2WRequestInterceptor interceptor;

	private final boolean appCallback;

	private final OkHttpClient client;

	private final Gson gson = new Gson();

	J2WRestAdapter(Builder b) {
		String override = System.getProperty(ENDPOINT_PROPERTY);
		String e = override != null && !override.isEmpty() ? override : b.endpoint;
		this.endpoint = e.endsWith("/") ? e.substring(0, e.length() - 1) : e;
		this.interceptor = b.interceptor;
		this.appCallback = b.appCallback;
		OkHttpClient.Builder cb = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
		X509TrustManager tm = trustManager(b.certificates);
		if (tm != null) {
			try {
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(null, new TrustManager[]{tm}, null);
				cb.sslSocketFactory(ssl.getSocketFactory(), tm);
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
		this.client = cb.build();
	}

	private static X509TrustManager trustManager(InputStream[] certificates) {
		if (certificates == null || certificates.length == 0) return null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(null, null);
			int i = 0;
			for (InputStream in : certificates) {
				if (in != null) ks.setCertificateEntry("c" + i++, cf.generateCertificate(in));
			}
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			return (X509TrustManager) tmf.getTrustManagers()[0];
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T create(Class<T> api) {
		return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
				return call(method, args);
			}
		});
	}

	private Object call(Method method, Object[] args) {
		POST post = method.getAnnotation(POST.class);
		GET get = method.getAnnotation(GET.class);
		String path = post != null ? post.value() : get != null ? get.value() : "";
		HttpUrl parsed = HttpUrl.parse(endpoint + path);
		if (parsed == null) throw new J2WError(J2WError.Kind.UNEXPECTED, 0, "bad url " + endpoint + path, null);
		HttpUrl.Builder url = parsed.newBuilder();
		Object body = null;
		Annotation[][] pa = method.getParameterAnnotations();
		for (int i = 0; args != null && i < args.length; i++) {
			for (Annotation a : pa[i]) {
				if (a instanceof Body) body = args[i];
				else if (a instanceof Query && args[i] != null) url.addQueryParameter(((Query) a).value(), String.valueOf(args[i]));
			}
		}
		final Request.Builder rb = new Request.Builder().url(url.build());
		if (post != null) rb.post(RequestBody.create(JSON, body == null ? "{}" : gson.toJson(body)));
		if (interceptor != null) {
			interceptor.intercept(new J2WRequestInterceptor.RequestFacade() {
				@Override
				public void addHeader(String name, String value) {
					if (name != null && value != null) rb.addHeader(name, value);
				}
			});
		}
		Request request = rb.build();
		L.i("J2WRestAdapter", request.method() + " " + request.url());
		Response response;
		try {
			response = client.newCall(request).execute();
		} catch (IOException e) {
			throw new J2WError(J2WError.Kind.NETWORK, 0, e.getMessage(), e);
		}
		if (method.getReturnType() == Response.class) return response;
		try {
			if (!response.isSuccessful()) {
				throw new J2WError(J2WError.Kind.HTTP, response.code(), response.code() + " " + request.url(), null);
			}
			String text = response.body() == null ? "" : response.body().string();
			Type type = method.getGenericReturnType();
			if (type == void.class || type == Void.class) return null;
			Object result = gson.fromJson(text, type);
			if (appCallback && result instanceof J2WBaseModel && J2WHelper.getInstance() != null) {
				J2WHelper.getInstance().onHttpCallback((J2WBaseModel) result);
			}
			return result;
		} catch (J2WError e) {
			throw e;
		} catch (IOException e) {
			throw new J2WError(J2WError.Kind.NETWORK, 0, e.getMessage(), e);
		} catch (RuntimeException e) {
			throw new J2WError(J2WError.Kind.UNEXPECTED, response.code(), e.getMessage(), e);
		} finally {
			response.close();
		}
	}

	public static class Builder {

		String endpoint = "";

		J2WRequestInterceptor interceptor;

		InputStream[] certificates;

		boolean appCallback;

		public Builder setEndpoint(String endpoint) {
			this.endpoint = endpoint;
			return this;
		}

		public Builder setRequestInterceptor(J2WRequestInterceptor interceptor) {
			this.interceptor = interceptor;
			return this;
		}

		public Builder setCertificates(InputStream[] certificates) {
			this.certificates = certificates;
			return this;
		}

		/** Whether parsed J2WBaseModel replies go to J2WApplication.onHttpCallback. */
		public Builder setAppCallback(boolean appCallback) {
			this.appCallback = appCallback;
			return this;
		}

		public J2WRestAdapter build() {
			return new J2WRestAdapter(this);
		}
	}
}
