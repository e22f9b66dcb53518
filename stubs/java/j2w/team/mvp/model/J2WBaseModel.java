// Stand-in for the j2w.team framework (absent): a reply carrying the server's result code.
package j2w.team.mvp.model;

public class J2WBaseModel extends J2WModel {

	public String code;
}
