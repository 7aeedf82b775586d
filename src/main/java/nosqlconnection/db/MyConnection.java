package nosqlconnection.db;

import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.gridfs.GridFS;
import com.mongodb.gridfs.GridFSInputFile;

import java.io.File;
import java.io.IOException;

/**
 * Connection to a MongoDB database with one current collection, through the legacy com.mongodb
 * API; files go to the database's GridFS.
 */
public class MyConnection {

    private MongoClient mongoClient;
    private DB db;
    private DBCollection collection;

    /**
     * host is "localhost" or "host:port"; the client connects on its first operation.
     */
    public MyConnection(String host, String dbName, String collectionName) {
        // Building the client does not check the host, so a wrong host fails only on the first
        // database operation.
        this.mongoClient = new MongoClient(host);
        this.db = mongoClient.getDB(dbName);
        setCollection(collectionName);
    }

    public DBCollection getDBCollection() {
        return collection;
    }

    /**
     * Makes the named collection of the same database the current one.
     */
    public void setCollection(String collectionName) {
        // The collection is not created on the server here; it appears with its first write.
        this.collection = db.getCollection(collectionName);
    }

    /**
     * Stores the file in GridFS under fileName, with doc as its metadata, and returns the stored
     * file's id as text.
     */
    public String addMyFile(String fileName, File file, DBObject doc) throws IOException {
        // createFile opens the file at once, so a missing file throws IOException here and nothing
        // is stored.
        GridFSInputFile gfsFile = new GridFS(db).createFile(file);
        gfsFile.setFilename(fileName);
        gfsFile.setMetaData(doc);
        gfsFile.save();
        // The id is an ObjectId, returned as hex text; passing it to new ObjectId finds the file
        // again.
        return gfsFile.getId().toString();
    }
}
