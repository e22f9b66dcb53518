// Stand-in for the j2w.team framework (absent): base of the app's request/response models.
package j2w.team.mvp.model;

public class J2WModel {}
