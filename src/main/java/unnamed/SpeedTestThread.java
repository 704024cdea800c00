/*
 * A worker thread measures network throughput in one direction: download when mode is 0, upload
 * otherwise. It times HTTP requests of six sizes, taken in order from SpeedTestUtils.testSizes,
 * each repeated as often as testRepeats says, within one 15-second budget. A failed request ends
 * the run, and a request of a second or more stops moving on to the next size. Public fields are
 * updated during the run, and finished turns true only after elapsedSeconds and mbps are written.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class SpeedTestThread extends Thread {
    public final int mode; // 0 = download, anything else = upload

    /**
     * Counts every chunk of the run across all requests, including ones cut short by the time
     * limit, and feeds the fallback rate.
     */
    public long bytesTransferred = 0;
    public double elapsedSeconds = 0;
    public double mbps = 0.0;
    /**
     * Rate of the request in progress, rounded to two decimals; it keeps its last value between
     * requests.
     */
    public double currentMbps = 0.0;
    public boolean finished = false;
    /**
     * Holds one rate per request that lasted at least 200 ms and moved some bytes; faster requests
     * add nothing.
     */
    public final ArrayList samples = new ArrayList();

    public SpeedTestThread(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                // One start time bounds the whole run; the 15000 ms budget is checked before each
                // request and after each chunk.
                final long startTime = System.currentTimeMillis();
                bytesTransferred = 0;

                sizeLoop: for (int sizeIndex = 0; sizeIndex < 6; sizeIndex++) {
                    boolean slowRequest = false;
                    // testRepeats and testSizes are indexed together up to index 5, so each needs
                    // at least six entries.
                    for (int repeat = 0; repeat < SpeedTestUtils.testRepeats[sizeIndex]; repeat++) {
                        if (System.currentTimeMillis() - startTime >= 15000) {
                            break sizeLoop;
                        }

                        int testBytes = SpeedTestUtils.testSizes[sizeIndex];
                        HttpURLConnection connection = null;
                        // Stays -1 unless a 200 response is read to its end or to the time limit,
                        // and -1 marks the request as failed below.
                        double timeMs = -1;

                        try {
                            connection = SpeedTestUtils.openConnection("https://speed.cloudflare.com/__down?bytes=" + testBytes);
                            long requestStart = System.currentTimeMillis();
                            if (connection.getResponseCode() == 200) {
                                InputStream inputStream = connection.getInputStream();
                                byte[] buffer = new byte[65536];
                                long totalRead = 0;
                                int bytesRead;

                                while ((bytesRead = inputStream.read(buffer)) != -1) {
                                    totalRead += bytesRead;
                                    bytesTransferred += bytesRead;
                                    double currentRequestTime = System.currentTimeMillis() - requestStart;

                                    // For example, 12.3456 gives round(1234.56) = 1235, so 12.35;
                                    // a chunk arriving in the same millisecond as the request
                                    // start leaves the rate as it was.
                                    if (currentRequestTime > 0) {
                                        // Round to 2 decimal places
                                        currentMbps = Math.round(SpeedTestUtils.toMbps(totalRead, currentRequestTime) * 100.0) / 100.0;
                                    }
                                    // Only ends this read; the check before the next request then
                                    // ends the whole run.
                                    if (System.currentTimeMillis() - startTime >= 15000) {
                                        break;
                                    }
                                }
                                inputStream.close();
                                // Includes a read cut short at the limit, so a truncated request
                                // still counts as a success and may add a sample.
                                timeMs = System.currentTimeMillis() - requestStart;
                                if (timeMs >= 200 && totalRead > 0) {
                                    samples.add(SpeedTestUtils.toMbps(totalRead, timeMs));
                                }
                            } else {
                                // A non-200 status leaves timeMs at -1, so the run stops after
                                // this request.
                                connection.disconnect();
                            }
                        } catch (Exception e) {
                            // Any exception, including one from opening the connection, also
                            // leaves timeMs at -1.
                            e.printStackTrace();
                            if (connection != null) {
                                try {
                                    connection.disconnect();
                                } catch (Exception ignored) {}
                            }
                        }

                        // A failed request ends the whole test
                        if (timeMs < 0) {
                            break sizeLoop;
                        }
                        // A slow request still lets the remaining repeats of this size run; only
                        // the move to the next size is stopped.
                        if (timeMs >= 1000) {
                            slowRequest = true;
                        }
                    }

                    // No larger size is tried once a request at this size took a second or more
                    if (slowRequest) break;
                }

                // Measured up to now, so it covers the whole run; 15300 ms, for example, gives
                // 15.3 s.
                double elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
                elapsedSeconds = elapsed;
                // With no samples, because every request was under 200 ms or none succeeded, the
                // rate is all bytes moved over the whole elapsed milliseconds; otherwise
                // combineSamples reduces the per-request rates.
                mbps = samples.isEmpty() ? SpeedTestUtils.toMbps(bytesTransferred, elapsed * 1000.0) : SpeedTestUtils.combineSamples(samples);
                finished = true;
            }
            default -> {
                final long startTime = System.currentTimeMillis();
                bytesTransferred = 0;

                sizeLoop: for (int sizeIndex = 0; sizeIndex < 6; sizeIndex++) {
                    boolean slowRequest = false;
                    for (int repeat = 0; repeat < SpeedTestUtils.testRepeats[sizeIndex]; repeat++) {
                        if (System.currentTimeMillis() - startTime >= 15000) {
                            break sizeLoop;
                        }

                        int testBytes = SpeedTestUtils.testSizes[sizeIndex];
                        HttpURLConnection connection = null;
                        double timeMs = -1;

                        try {
                            // Each upload is a POST of exactly testBytes bytes in fixed-length
                            // streaming mode, so the body length is declared before writing.
                            connection = SpeedTestUtils.openConnection("https://speed.cloudflare.com/__up");
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            connection.setFixedLengthStreamingMode(testBytes);
                            connection.setRequestProperty("Content-Type", "application/octet-stream");

                            // Timing starts before the output stream is opened, so connection
                            // setup counts toward the rate.
                            long requestStart = System.currentTimeMillis();
                            OutputStream outputStream = connection.getOutputStream();
                            byte[] buffer = new byte[65536];
                            long totalWritten = 0;

                            while (totalWritten < testBytes) {
                                // Chunks are at most 65536 bytes; for 100000 bytes the writes are
                                // 65536 and then 34464.
                                int bytesToWrite = (int) Math.min(65536, testBytes - totalWritten);
                                outputStream.write(buffer, 0, bytesToWrite);
                                totalWritten += bytesToWrite;
                                bytesTransferred += bytesToWrite;
                                double currentRequestTime = System.currentTimeMillis() - requestStart;

                                if (currentRequestTime > 0) {
                                    // Round to 2 decimal places
                                    currentMbps = Math.round(SpeedTestUtils.toMbps(totalWritten, currentRequestTime) * 100.0) / 100.0;
                                }
                                if (System.currentTimeMillis() - startTime >= 15000) {
                                    break;
                                }
                            }
                            outputStream.flush();
                            outputStream.close();

                            // Waiting for the status is part of requestTime, so the rate covers
                            // the server's reply as well as the write.
                            int responseCode = connection.getResponseCode();
                            double requestTime = System.currentTimeMillis() - requestStart;
                            if (responseCode == 200) {
                                if (requestTime >= 200 && totalWritten > 0) {
                                    samples.add(SpeedTestUtils.toMbps(totalWritten, requestTime));
                                }
                                // Only a 200 status sets timeMs; any other code or an exception
                                // ends the run, as in download mode.
                                timeMs = requestTime;
                            } else {
                                connection.disconnect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (connection != null) {
                                try {
                                    connection.disconnect();
                                } catch (Exception ignored) {}
                            }
                        }

                        // A failed request ends the whole test
                        if (timeMs < 0) {
                            break sizeLoop;
                        }
                        if (timeMs >= 1000) {
                            slowRequest = true;
                        }
                    }

                    // No larger size is tried once a request at this size took a second or more
                    if (slowRequest) break;
                }

                double elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
                elapsedSeconds = elapsed;
                mbps = samples.isEmpty() ? SpeedTestUtils.toMbps(bytesTransferred, elapsed * 1000.0) : SpeedTestUtils.combineSamples(samples);
                finished = true;
            }
        }
    }
}
