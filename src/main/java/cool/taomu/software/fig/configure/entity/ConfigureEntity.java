/*
 * Holds the configuration tree that SnakeYAML fills from fig.yml: a root with mqtt, rpc, pool and
 * cache sections, plus nested Ssl, Host and JedisConfig types. Every type is a public static class
 * with a no-arg constructor, getters and setters, which lets SnakeYAML build each one by
 * reflection and set properties by key. Field initializers are the defaults, so a key left out of
 * the YAML keeps that value and a key set to null clears it. Each toString nests the toString of
 * its child objects and lists, so printing the root shows the whole tree.
 */
package cool.taomu.software.fig.configure.entity;

import java.util.List;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtend.lib.annotations.ToString;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

/**
 * The root object, which maps the top-level YAML keys mqtt, rpc, pool and cache onto the four
 * fields at the end of this class.
 */
@Accessors
@ToString
public class ConfigureEntity {
  /**
   * TLS settings under mqtt.ssl. It has no initializers, so omitted strings stay null and
   * useClientCA stays false.
   */
  @Accessors
  @ToString
  public static class Ssl {
    private boolean useClientCA;
    
    private String keyStoreType;
    
    private String keyFilePath;
    
    private String managerPwd;
    
    private String storePwd;
    
    @Pure
    public boolean isUseClientCA() {
      return this.useClientCA;
    }
    
    public void setUseClientCA(final boolean useClientCA) {
      this.useClientCA = useClientCA;
    }
    
    @Pure
    public String getKeyStoreType() {
      return this.keyStoreType;
    }
    
    public void setKeyStoreType(final String keyStoreType) {
      this.keyStoreType = keyStoreType;
    }
    
    @Pure
    public String getKeyFilePath() {
      return this.keyFilePath;
    }
    
    public void setKeyFilePath(final String keyFilePath) {
      this.keyFilePath = keyFilePath;
    }
    
    @Pure
    public String getManagerPwd() {
      return this.managerPwd;
    }
    
    public void setManagerPwd(final String managerPwd) {
      this.managerPwd = managerPwd;
    }
    
    @Pure
    public String getStorePwd() {
      return this.storePwd;
    }
    
    public void setStorePwd(final String storePwd) {
      this.storePwd = storePwd;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("useClientCA", this.useClientCA);
      b.add("keyStoreType", this.keyStoreType);
      b.add("keyFilePath", this.keyFilePath);
      b.add("managerPwd", this.managerPwd);
      b.add("storePwd", this.storePwd);
      return b.toString();
    }
  }
  
  /**
   * Settings under the mqtt key. An omitted ssl stays null rather than getting an empty Ssl, so
   * callers must check for it before reading nested TLS fields.
   */
  @Accessors
  @ToString
  public static class Mqtt {
    /**
     * Defaults to true, so username and password, both null by default, are only meaningful once
     * the YAML sets this to false.
     */
    private boolean anonymous = true;
    
    private String username;
    
    private String password;
    
    private String ip = "0.0.0.0";
    
    /**
     * Boxed Integer, so an explicit null in the YAML is accepted and overrides the 1883 default
     * with null.
     */
    private Integer port = 1883;
    
    private boolean useSsl = false;
    
    private ConfigureEntity.Ssl ssl;
    
    /**
     * Each list entry is bound as an Rpc. An entry that gives only ip therefore gets port 32768
     * from Rpc's initializer. With no cluster key the list itself is null, not empty.
     */
    private List<Rpc> cluster;
    
    @Pure
    public boolean isAnonymous() {
      return this.anonymous;
    }
    
    public void setAnonymous(final boolean anonymous) {
      this.anonymous = anonymous;
    }
    
    @Pure
    public String getUsername() {
      return this.username;
    }
    
    public void setUsername(final String username) {
      this.username = username;
    }
    
    @Pure
    public String getPassword() {
      return this.password;
    }
    
    public void setPassword(final String password) {
      this.password = password;
    }
    
    @Pure
    public String getIp() {
      return this.ip;
    }
    
    public void setIp(final String ip) {
      this.ip = ip;
    }
    
    @Pure
    public Integer getPort() {
      return this.port;
    }
    
    public void setPort(final Integer port) {
      this.port = port;
    }
    
    @Pure
    public boolean isUseSsl() {
      return this.useSsl;
    }
    
    public void setUseSsl(final boolean useSsl) {
      this.useSsl = useSsl;
    }
    
    @Pure
    public ConfigureEntity.Ssl getSsl() {
      return this.ssl;
    }
    
    public void setSsl(final ConfigureEntity.Ssl ssl) {
      this.ssl = ssl;
    }
    
    @Pure
    public List<Rpc> getCluster() {
      return this.cluster;
    }
    
    public void setCluster(final List<Rpc> cluster) {
      this.cluster = cluster;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("anonymous", this.anonymous);
      b.add("username", this.username);
      b.add("password", this.password);
      b.add("ip", this.ip);
      b.add("port", this.port);
      b.add("useSsl", this.useSsl);
      b.add("ssl", this.ssl);
      b.add("cluster", this.cluster);
      return b.toString();
    }
  }
  
  /**
   * An address entry used in JedisConfig's cluster list.
   */
  @Accessors
  @ToString
  public static class Host {
    private String ip = "0.0.0.0";
    
    /**
     * Unlike Rpc, it has no default, so a Host entry written without a port keeps a null port
     * while its ip still defaults to 0.0.0.0.
     */
    private Integer port;
    
    @Pure
    public String getIp() {
      return this.ip;
    }
    
    public void setIp(final String ip) {
      this.ip = ip;
    }
    
    @Pure
    public Integer getPort() {
      return this.port;
    }
    
    public void setPort(final Integer port) {
      this.port = port;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("ip", this.ip);
      b.add("port", this.port);
      return b.toString();
    }
  }
  
  @Accessors
  @ToString
  public static class Rpc {
    private String ip = "0.0.0.0";
    
    private Integer port = 32768;
    
    @Pure
    public String getIp() {
      return this.ip;
    }
    
    public void setIp(final String ip) {
      this.ip = ip;
    }
    
    @Pure
    public Integer getPort() {
      return this.port;
    }
    
    public void setPort(final Integer port) {
      this.port = port;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("ip", this.ip);
      b.add("port", this.port);
      return b.toString();
    }
  }
  
  /**
   * Limits under the pool key. Omitting every key yields 10 total, 10 max idle, 5 min idle and
   * lifo false.
   */
  @Accessors
  @ToString
  public static class ObjectPool {
    private Integer maxTotalPerKey = 10;
    
    private Integer maxIdlePerKey = 10;
    
    /**
     * The values are not cross-checked. A YAML that sets minIdlePerKey above maxIdlePerKey binds
     * exactly as written.
     */
    private Integer minIdlePerKey = 5;
    
    private boolean lifo = false;
    
    @Pure
    public Integer getMaxTotalPerKey() {
      return this.maxTotalPerKey;
    }
    
    public void setMaxTotalPerKey(final Integer maxTotalPerKey) {
      this.maxTotalPerKey = maxTotalPerKey;
    }
    
    @Pure
    public Integer getMaxIdlePerKey() {
      return this.maxIdlePerKey;
    }
    
    public void setMaxIdlePerKey(final Integer maxIdlePerKey) {
      this.maxIdlePerKey = maxIdlePerKey;
    }
    
    @Pure
    public Integer getMinIdlePerKey() {
      return this.minIdlePerKey;
    }
    
    public void setMinIdlePerKey(final Integer minIdlePerKey) {
      this.minIdlePerKey = minIdlePerKey;
    }
    
    @Pure
    public boolean isLifo() {
      return this.lifo;
    }
    
    public void setLifo(final boolean lifo) {
      this.lifo = lifo;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("maxTotalPerKey", this.maxTotalPerKey);
      b.add("maxIdlePerKey", this.maxIdlePerKey);
      b.add("minIdlePerKey", this.minIdlePerKey);
      b.add("lifo", this.lifo);
      return b.toString();
    }
  }
  
  /**
   * Settings under cache.jedis. They are only built when the YAML contains that key, because Cache
   * leaves jedis null by default.
   */
  @Accessors
  @ToString
  public static class JedisConfig {
    /**
     * Null when the key is omitted. Each entry is bound as a Host.
     */
    private List<Host> cluster;
    
    private String username;
    
    private String password;
    
    /**
     * The idle and total counts have no initializer, so they stay null unless set. Only timeout,
     * maxAttempts and the two test flags carry defaults.
     */
    private Integer maxIdle;
    
    private Integer minIdle;
    
    private Integer maxTotal;
    
    /**
     * The number is bound as given, with no unit conversion or range check in this class.
     */
    private Integer timeout = 5000;
    
    private Integer maxAttempts = 5;
    
    private boolean testOnBorrow = true;
    
    private boolean testOnReturn = false;
    
    @Pure
    public List<Host> getCluster() {
      return this.cluster;
    }
    
    public void setCluster(final List<Host> cluster) {
      this.cluster = cluster;
    }
    
    @Pure
    public String getUsername() {
      return this.username;
    }
    
    public void setUsername(final String username) {
      this.username = username;
    }
    
    @Pure
    public String getPassword() {
      return this.password;
    }
    
    public void setPassword(final String password) {
      this.password = password;
    }
    
    @Pure
    public Integer getMaxIdle() {
      return this.maxIdle;
    }
    
    public void setMaxIdle(final Integer maxIdle) {
      this.maxIdle = maxIdle;
    }
    
    @Pure
    public Integer getMinIdle() {
      return this.minIdle;
    }
    
    public void setMinIdle(final Integer minIdle) {
      this.minIdle = minIdle;
    }
    
    @Pure
    public Integer getMaxTotal() {
      return this.maxTotal;
    }
    
    public void setMaxTotal(final Integer maxTotal) {
      this.maxTotal = maxTotal;
    }
    
    @Pure
    public Integer getTimeout() {
      return this.timeout;
    }
    
    public void setTimeout(final Integer timeout) {
      this.timeout = timeout;
    }
    
    @Pure
    public Integer getMaxAttempts() {
      return this.maxAttempts;
    }
    
    public void setMaxAttempts(final Integer maxAttempts) {
      this.maxAttempts = maxAttempts;
    }
    
    @Pure
    public boolean isTestOnBorrow() {
      return this.testOnBorrow;
    }
    
    public void setTestOnBorrow(final boolean testOnBorrow) {
      this.testOnBorrow = testOnBorrow;
    }
    
    @Pure
    public boolean isTestOnReturn() {
      return this.testOnReturn;
    }
    
    public void setTestOnReturn(final boolean testOnReturn) {
      this.testOnReturn = testOnReturn;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("cluster", this.cluster);
      b.add("username", this.username);
      b.add("password", this.password);
      b.add("maxIdle", this.maxIdle);
      b.add("minIdle", this.minIdle);
      b.add("maxTotal", this.maxTotal);
      b.add("timeout", this.timeout);
      b.add("maxAttempts", this.maxAttempts);
      b.add("testOnBorrow", this.testOnBorrow);
      b.add("testOnReturn", this.testOnReturn);
      return b.toString();
    }
  }
  
  /**
   * Settings under the cache key. capacity and maximumSize default to 100 and 1000 and are bound
   * independently, with no check that one fits within the other.
   */
  @Accessors
  @ToString
  public static class Cache {
    private Integer capacity = 100;
    
    private Integer maximumSize = 1000;
    
    /**
     * Null unless the YAML has a cache.jedis mapping, so cache settings can be read without
     * touching the JedisConfig.
     */
    private JedisConfig jedis;
    
    @Pure
    public Integer getCapacity() {
      return this.capacity;
    }
    
    public void setCapacity(final Integer capacity) {
      this.capacity = capacity;
    }
    
    @Pure
    public Integer getMaximumSize() {
      return this.maximumSize;
    }
    
    public void setMaximumSize(final Integer maximumSize) {
      this.maximumSize = maximumSize;
    }
    
    @Pure
    public JedisConfig getJedis() {
      return this.jedis;
    }
    
    public void setJedis(final JedisConfig jedis) {
      this.jedis = jedis;
    }
    
    @Override
    @Pure
    public String toString() {
      ToStringBuilder b = new ToStringBuilder(this);
      b.add("capacity", this.capacity);
      b.add("maximumSize", this.maximumSize);
      b.add("jedis", this.jedis);
      return b.toString();
    }
  }
  
  /**
   * Each section starts as a default instance, so a freshly constructed entity, as returned when
   * fig.yml is absent, already has non-null sections with their default values.
   */
  private ConfigureEntity.Mqtt mqtt = new ConfigureEntity.Mqtt();
  
  private ConfigureEntity.Rpc rpc = new ConfigureEntity.Rpc();
  
  private ConfigureEntity.ObjectPool pool = new ConfigureEntity.ObjectPool();
  
  private ConfigureEntity.Cache cache = new ConfigureEntity.Cache();
  
  @Pure
  public ConfigureEntity.Mqtt getMqtt() {
    return this.mqtt;
  }
  
  public void setMqtt(final ConfigureEntity.Mqtt mqtt) {
    this.mqtt = mqtt;
  }
  
  @Pure
  public ConfigureEntity.Rpc getRpc() {
    return this.rpc;
  }
  
  public void setRpc(final ConfigureEntity.Rpc rpc) {
    this.rpc = rpc;
  }
  
  @Pure
  public ConfigureEntity.ObjectPool getPool() {
    return this.pool;
  }
  
  public void setPool(final ConfigureEntity.ObjectPool pool) {
    this.pool = pool;
  }
  
  @Pure
  public ConfigureEntity.Cache getCache() {
    return this.cache;
  }
  
  public void setCache(final ConfigureEntity.Cache cache) {
    this.cache = cache;
  }
  
  /**
   * Nested sections render through their own toString, so the result shows every field of the
   * tree, including null ones.
   */
  @Override
  @Pure
  public String toString() {
    ToStringBuilder b = new ToStringBuilder(this);
    b.add("mqtt", this.mqtt);
    b.add("rpc", this.rpc);
    b.add("pool", this.pool);
    b.add("cache", this.cache);
    return b.toString();
  }
}
