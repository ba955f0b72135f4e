package com.brirevan.app;

/**
 * Code module that the other modules only declare (a field in each); it has no code of its own.
 */
public class teachereditgrade {
public static String  _process_globals() throws Exception{
return "";
}
}
