// Stand-in for the outside service-lookup SDK's marker: names the service interface a class
// implements. The registration itself is the META-INF/services file ServiceLocator reads.
package my.maya.android.sdk.service_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ServiceImpl {

    Class<?> value();
}
