/*
 * Declares Trip as an empty public class with no members.
 */
package ridesharing;

public class Trip {
}
