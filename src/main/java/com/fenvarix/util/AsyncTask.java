package com.fenvarix.util;

/**
 * The platform's AsyncTask under the name this package's callers import.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
