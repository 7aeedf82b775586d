package numerationprojet.db;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import nosqlconnection.db.MyConnection;

/**
 * Numbering sequences kept as counter documents of the collNumeracao collection.
 */
public class NumerationDAO {

    /**
     * Takes the next number of the entity sequence ("1", then "2", ...), incremented atomically.
     * The connection's current collection is left on collNumeracao.
     */
    public static String getReferenciaEntidade(MyConnection conn) {
        conn.setCollection("collNumeracao");
        // Upsert starts the counter at 1 when it is missing, and returnNew gives the value after
        // the increment, so two callers never get the same number.
        DBObject contador = conn.getDBCollection().findAndModify(new BasicDBObject("_id", "entidade"),
                null, null, false, new BasicDBObject("$inc", new BasicDBObject("valor", 1)), true, true);
        return contador.get("valor").toString();
    }
}
