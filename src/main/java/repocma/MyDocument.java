package repocma;

import utils.Metadados;

/**
 * A document of the repository, described by its metadata.
 */
public class MyDocument extends Metadados {
}
