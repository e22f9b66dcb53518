// Stand-in for the j2w.team framework (absent): adds headers to each request.
package j2w.team.modules.http;

public interface J2WRequestInterceptor {

	void intercept(RequestFacade request);

	interface RequestFacade {
		void addHeader(String name, String value);
	}
}
