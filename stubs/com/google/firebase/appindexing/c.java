/* Stand-in for the checked exception of Firebase App Indexing that the app catches as `c`. */
package com.google.firebase.appindexing;

public class c extends Exception {
}
