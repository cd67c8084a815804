// Stand-in for the service-registry annotation library (outside code that can't be had): marks a class
// as a service implementation; the ComponentCache maps list each such class under the type it implements.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
