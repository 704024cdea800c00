/*
 * Static helpers around android.media.MediaParser. Each setter writes one fixed parameter key,
 * mostly with the value true, and advance forwards to the parser. Callers configure a parser
 * through these setters and then call advance with their input reader.
 */
package unnamed;

import android.media.MediaParser;

import java.io.IOException;
import com.google.common.collect.ImmutableList;

public abstract class MediaParserParams {
	public static void setIgnoreTimestampOffset( MediaParser parser ) {
		parser.setParameter( "android.media.mediaparser.ignoreTimestampOffset" , true );
	}

	public static void setIgnoreSpliceInfo( MediaParser parser ) {
		parser.setParameter( "android.media.mediaparser.ts.ignoreSpliceInfoStream" , true );
	}

	public static void setTsMode( MediaParser parser ) {
		// TS mode is set to the string hls rather than a boolean.
		parser.setParameter( "android.media.mediaparser.ts.mode" , "hls" );
	}

	public static void setIgnoreAacStream( MediaParser parser ) {
		parser.setParameter( "android.media.mediaparser.ts.ignoreAacStream" , true );
	}

	/**
	 * This helper passes the caption format list to the parser unchanged.
	 */
	public static void setExposeCaptionFormats( MediaParser parser , ImmutableList param ) {
		parser.setParameter( "android.media.mediaParser.exposeCaptionFormats" , param );
	}

	/**
	 * Any IOException the parser throws while reading input propagates to the caller.
	 */
	public static void advance( MediaParser parser , MediaParser.SeekableInputReader inputReader )
		throws IOException
	{
		parser.advance( inputReader );
	}

	public static void setOverrideInBandCaptionDeclarations( MediaParser parser , Boolean param ) {
		parser.setParameter( "android.media.mediaParser.overrideInBandCaptionDeclarations" , param );
	}

	public static void setEagerlyExposeTrackType( MediaParser parser ) {
		parser.setParameter( "android.media.mediaparser.eagerlyExposeTrackType" , true );
	}

	public static void setInBandCryptoInfo( MediaParser parser ) {
		parser.setParameter( "android.media.mediaparser.inBandCryptoInfo" , true );
	}

	public static void setIgnoreAvcStream( MediaParser parser ) {
		parser.setParameter( "android.media.mediaparser.ts.ignoreAvcStream" , true );
	}
}
