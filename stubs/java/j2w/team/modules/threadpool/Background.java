// Stand-in for the j2w.team framework (absent): marks presenter methods run on a pool.
package j2w.team.modules.threadpool;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Background {
	BackgroundType value() default BackgroundType.HTTP;
}
