/*
 * Holds the custom push-message permission string as a nested constant class.
 */
package com.pelberio.zypg.student;

public  final class Manifest {
	
	public Manifest() {}
	public static final class permission {
		
		public static final String JPUSH_MESSAGE = "com.pelberio.zypg.student.permission.JPUSH_MESSAGE";
	}
}
