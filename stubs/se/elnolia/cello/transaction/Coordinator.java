// Stand-in for the node platform's transaction coordinator: a handle that callers pass along.
package se.elnolia.cello.transaction;

public class Coordinator {
}
