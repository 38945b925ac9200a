package com.dalvonor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with org.apache.http taken from httpclient and httpmime on the class path: the
 * few org.apache.http classes in android-all, among them an SSLSocketFactory that httpclient 4.5
 * can't use, would otherwise stand in for theirs and stop every https request.
 */
public class HttpClientRunner extends RobolectricTestRunner {

	public HttpClientRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}
}
