// Stand-in for the j2w.team framework (absent): a failed HTTP call, of one kind.
package j2w.team.modules.http;

public class J2WError extends RuntimeException {

	public enum Kind {
		NETWORK, HTTP, UNEXPECTED
	}

	private final Kind kind;

	private final int status;

	public J2WError(Kind kind, int status, String message, Throwable cause) {
		super(message, cause);
		this.kind = kind;
		this.status = status;
	}

	public Kind getKind() {
		return kind;
	}

	public int getStatus() {
		return status;
	}
}
