/*
 * Declares an empty public class in the cc package, with no members.
 */
package cc;

public class MyCC {
}
