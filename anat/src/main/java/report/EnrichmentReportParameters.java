package report;

import java.util.Set;

/**
 * What an enrichment report is computed from.
 */
public interface EnrichmentReportParameters {

    Set<String> getNodes();

    String getReferenceSetFilename();

    String getAnnotationFilename();

    double getSignificanceThreshold();

    String getOntologyFile();

    String getName();
}
